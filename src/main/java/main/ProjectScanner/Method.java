package main.ProjectScanner;

import main.Project.ProjectFile;

/**
 * A method or constructor declaration. Its row shows the name with the parameter list, e.g.
 * "main(String[] args)".
 */
public final class Method extends CodeItem {

	//vars
	private boolean isConstructor;
	private Modifiers modifiers;

	//costruttore
	public Method(ProjectFile projectFile, String name, String parameters, String searchString, boolean isConstructor, Modifiers modifiers) {
		super(projectFile, name+"("+parameters+")", searchString);
		this.isConstructor = isConstructor;
		this.modifiers = modifiers;
	}

	//metodi
	public Modifiers getModifiers() {
		return modifiers;
	}
	public boolean isConstructor() {
		return isConstructor;
	}
}
