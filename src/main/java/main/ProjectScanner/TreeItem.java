package main.ProjectScanner;

/**
 * The user object of a class tree node: it wraps one code item.
 */
public final class TreeItem {

	//vars
	private CodeItem codeItem;

	//costruttore
	public TreeItem(CodeItem codeItem) {
		this.codeItem = codeItem;
	}

	//metodi
	public CodeItem getCodeItem() {
		return codeItem;
	}
	public String toString() {
		return codeItem.toString();
	}
}
