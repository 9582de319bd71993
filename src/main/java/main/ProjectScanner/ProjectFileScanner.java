package main.ProjectScanner;

import java.util.Enumeration;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import main.Project.ProjectFile;

import unnamed.Jasupremo;

import util.ApplicationUtilities;

/**
 * Scans one project file in the background for its classes and interfaces and the methods and
 * constructors declared directly in their bodies, then adds one class tree node per class, with
 * a child per method, under the project node. A stopped scanner adds nothing.
 */
public final class ProjectFileScanner extends Thread {

	//vars
	private static final Pattern LITERAL = Pattern.compile("\"(\\\\.|[^\"\\\\\n])*\"|'(\\\\.|[^'\\\\\n])*'");
	private static final Pattern TYPE_DECLARATION = Pattern.compile("(?<![\\w.])(class|interface)\\s+(\\w+)[^{;()=]*\\{");
	private static final Pattern METHOD_DECLARATION = Pattern.compile("([\\w\\s.,<>\\[\\]@]*?)\\b(\\w+)\\s*\\(([^()]*)\\)[\\w\\s.,]*");
	private static final String MODIFIER_WORDS = " public protected private static final abstract synchronized native transient volatile strictfp ";
	private ProjectFile projectFile;
	private volatile boolean running = true;

	//costruttore
	public ProjectFileScanner(ProjectFile projectFile) {
		this.projectFile = projectFile;
	}

	//metodi
	/**
	 * Called on the event thread, where the nodes are added too, so a stopped scanner never adds.
	 */
	public void stopRunning() {
		running = false;
	}
	public void run() {
		// String and char literals are emptied first, so that braces or comment marks in them do
		// not count.
		String code = LITERAL.matcher(projectFile.getText()).replaceAll("\"\"");
		code = ApplicationUtilities.getCodeWithoutJavaComments(code);
		final Vector nodes = new Vector();
		Matcher type = TYPE_DECLARATION.matcher(code);
		while (type.find()) {
			int brace = type.end()-1;
			String searchString = code.substring(getDeclarationStart(code, type.start()), brace).trim();
			Class item;
			if (type.group(1).equals("interface"))
				item = new Interface(projectFile, type.group(2), searchString);
			else
				item = new Class(projectFile, type.group(2), searchString);
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(new TreeItem(item));
			addMethods(node, type.group(2), ApplicationUtilities.returnCompleteBracketSequence(brace, code, "{", "}"));
			nodes.addElement(node);
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				addNodes(nodes);
			}
		});
	}
	/**
	 * Looks at each declaration that ends in "{" or ";" directly inside the body, e.g.
	 * "public static void main(String[] args)"; deeper braces belong to nested bodies.
	 */
	private void addMethods(DefaultMutableTreeNode classNode, String className, String body) {
		int depth = 0;
		int start = 0;
		for (int i = 0; i < body.length(); i++) {
			char c = body.charAt(i);
			if (depth == 1 && (c == '{' || c == ';')) {
				Method method = getMethod(className, body.substring(start, i).trim());
				if (method != null)
					classNode.add(new DefaultMutableTreeNode(new TreeItem(method)));
			}
			if (c == '{')
				depth++;
			else if (c == '}')
				depth--;
			if (c == '{' || c == '}' || c == ';')
				start = i+1;
		}
	}
	private void addNodes(Vector nodes) {
		if (!running)
			return;
		Jasupremo jasupremo = projectFile.aJasupremo;
		Enumeration e = nodes.elements();
		while (e.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.nextElement();
			jasupremo.topClassTreeNode.add(node);
			projectFile.addTreeNodeToVector(node);
		}
		((DefaultTreeModel)Jasupremo.classTree.getModel()).reload();
		Jasupremo.classTree.expandPath(new TreePath(jasupremo.topClassTreeNode));
	}
	/**
	 * A declaration starts after the previous "{", "}" or ";".
	 */
	private static int getDeclarationStart(String code, int index) {
		while (index > 0 && "{};".indexOf(code.charAt(index-1)) == -1)
			index--;
		return index;
	}
	/**
	 * Null when the declaration is no method, e.g. a field with an initialiser such as
	 * "int x = f()". A constructor has its class's name and no return type.
	 */
	private Method getMethod(String className, String declaration) {
		Matcher matcher = METHOD_DECLARATION.matcher(declaration);
		if (declaration.indexOf('=') != -1 || !matcher.matches())
			return null;
		String[] words = matcher.group(1).trim().split("\\s+");
		boolean hasReturnType = false;
		for (int i = 0; i < words.length; i++)
			if (words[i].length() > 0 && MODIFIER_WORDS.indexOf(" "+words[i]+" ") == -1)
				hasReturnType = true;
		String name = matcher.group(2);
		String parameters = matcher.group(3).trim().replaceAll("\\s+", " ");
		return new Method(projectFile, name, parameters, declaration, name.equals(className) && !hasReturnType, new Modifiers(words));
	}
}
