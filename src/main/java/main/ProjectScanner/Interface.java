/*
 * An interface declaration; extending Class lets the scanner hold either kind in one variable.
 */
package main.ProjectScanner;

import main.Project.ProjectFile;

/**
 * An interface declaration.
 */
public final class Interface extends Class {

	public Interface(ProjectFile projectFile, String name, String searchString) {
		super(projectFile, name, searchString);
	}
}
