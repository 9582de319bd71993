package main.ProjectScanner;

/**
 * The modifier words of a declaration, e.g. "public static".
 */
public final class Modifiers {

	//vars
	private boolean isStatic;

	//costruttore
	public Modifiers(String[] words) {
		for (int i = 0; i < words.length; i++)
			if (words[i].equals("static"))
				isStatic = true;
	}

	//metodi
	public boolean isStatic() {
		return isStatic;
	}
}
