/*
 * Renders the project browser tree: the text and icon depend on each node's user object. A
 * ProjectScanner TreeItem shows its code item's text with an icon for its kind, checking
 * interface, class, then method (constructor, static or plain). Any other user object gets the
 * project icon. All six icons are loaded once in the constructor, so each render only picks one.
 */
package ui;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import unnamed.Jasupremo;

public final class ProjectBrowserTreeCellRenderer extends javax.swing.tree.DefaultTreeCellRenderer
{

  protected ImageIcon constructorIcon;
  protected ImageIcon staticIcon;
  protected ImageIcon methodIcon;
  protected ImageIcon classIcon;
  protected ImageIcon interfaceIcon;
  protected ImageIcon projectIcon;
  protected Jasupremo jasupremo;

  public ProjectBrowserTreeCellRenderer(Jasupremo j)
  {
    super();

    jasupremo = j;

    // Resource paths are relative, so getResource resolves them against the package of the
    // Jasupremo object's class.
    constructorIcon = new ImageIcon(jasupremo.getClass().getResource("images/ProjectScanner/constructor.gif"));
    staticIcon      = new ImageIcon(jasupremo.getClass().getResource("images/ProjectScanner/static.gif"));
    methodIcon      = new ImageIcon(jasupremo.getClass().getResource("images/ProjectScanner/method.gif"));
    classIcon       = new ImageIcon(jasupremo.getClass().getResource("images/ProjectScanner/class.gif"));
    interfaceIcon   = new ImageIcon(jasupremo.getClass().getResource("images/ProjectScanner/interface.gif"));
    projectIcon     = new ImageIcon(jasupremo.getClass().getResource("images/ProjectScanner/project.gif"));
  }


	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
  {
    String             s;
    DefaultMutableTreeNode n;
    Object             o;

		// The tree's default text is set first, and TreeItem nodes then replace it with their code
		// item's text.
		setText(tree.convertValueToText(value, sel, expanded, leaf, row, hasFocus));

    if (sel == true)
      setForeground(getTextSelectionColor());
    else
      setForeground(getTextNonSelectionColor());

    // Every node is assumed to be a DefaultMutableTreeNode; a node of any other type makes this
    // cast throw ClassCastException.
    n = (DefaultMutableTreeNode)value;
    o = n.getUserObject();
    if (o instanceof main.ProjectScanner.TreeItem)
    {
      // show the code item's text and an icon for its kind
      s = ((main.ProjectScanner.TreeItem)o).getCodeItem().toString();
      setText(s);
      if (((main.ProjectScanner.TreeItem)o).getCodeItem() instanceof main.ProjectScanner.Interface)
        setIcon(interfaceIcon);
      else if (((main.ProjectScanner.TreeItem)o).getCodeItem() instanceof main.ProjectScanner.Class)
        setIcon(classIcon);
      else if (((main.ProjectScanner.TreeItem)o).getCodeItem() instanceof main.ProjectScanner.Method)
      {
        main.ProjectScanner.Method m = (main.ProjectScanner.Method)((main.ProjectScanner.TreeItem)o).getCodeItem();
        // The constructor check comes first, so a constructor gets the constructor icon whatever
        // its modifiers say.
        if (m.isConstructor())
          setIcon(constructorIcon);
        else if (m.getModifiers().isStatic())
          setIcon(staticIcon);
        else
          setIcon(methodIcon);
      }
    }
    else
    {
      setIcon(projectIcon);
    }
    // DefaultTreeCellRenderer reads this field when painting to decide whether to draw the
    // selection background.
    selected = sel;
		return this;
	}
}
