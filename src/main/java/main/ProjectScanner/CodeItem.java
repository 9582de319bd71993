package main.ProjectScanner;

import main.Project.ProjectFile;

/**
 * A declaration found in a project file: the file, the name and the search string, which is the
 * declaration as it stands in the source up to its "{" or ";".
 */
public abstract class CodeItem {

	//vars
	protected ProjectFile projectFile;
	protected String name;
	protected String searchString;

	//costruttore
	public CodeItem(ProjectFile projectFile, String name, String searchString) {
		this.projectFile = projectFile;
		this.name = name;
		this.searchString = searchString;
	}

	//metodi
	public ProjectFile getProjectFile() {
		return projectFile;
	}
	public String getSearchString() {
		return searchString;
	}
	/**
	 * The text of the item's row in the class tree.
	 */
	public String toString() {
		return name;
	}
}
