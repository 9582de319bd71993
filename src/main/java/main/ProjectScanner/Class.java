/*
 * A class declaration from the scanner; Interface extends it, so both fit a Class variable.
 */
package main.ProjectScanner;

import main.Project.ProjectFile;

/**
 * A class declaration.
 */
public class Class extends CodeItem {

	public Class(ProjectFile projectFile, String name, String searchString) {
		super(projectFile, name, searchString);
	}
}
