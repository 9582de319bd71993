package util;

import java.util.Enumeration;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import main.Project.ProjectFile;
import main.ProjectScanner.TreeItem;
import main.PropertiesManager;

import unnamed.Jasupremo;

/**
 * 
 * It provides both single file and
 * project class analys capatibility.
 * 
 * Refreshing a single file within one project
 * is creating a much better performance.
 * 
 * Cleaning/Refreshing project or file class trees
 * can be controlled.
 * 
 * The user of this tool can toggle both fully supported
 * class tree views and doubleclick instant file/element view.
 * 
 */
public final class ClassTreeManager implements TreeSelectionListener
{
   private Jasupremo jasupremo;
   private TreePath treePath;
   
   
   /**
    * Create and initialize tree analys.
    * 
    * @param jasupremo The jasupremo window.
    */
   public ClassTreeManager(Jasupremo jasupremo)
   {
      this.jasupremo = jasupremo;
      this.treePath = null;
      
       // The properties are initialised here, before checkIfDesired reads any of them.
       PropertiesManager.init();
   }
   
   
   /**
    * This tool requires the class tree to be set.
    * If it is not set, the scanning is not started.
    * 
    * Scanns all elements that are in the project
    * and sets the proeper file object to the treeNodes.
    * 
    */
   public void analyzeProject()
   {
      // dont analyze if not desired
      if(checkIfDesired() == false)
         return;
      
      // The old model is dropped first. The project becomes the user object of the new root.
      cleanTree();
      jasupremo.topClassTreeNode = new DefaultMutableTreeNode(jasupremo.currentProject);
      
      // for all files we need to run an analys
      Enumeration enumeration = jasupremo.currentProject.filesVector().elements();
      
      // Each file is scanned through analyzeProjectFile, which removes that file's old nodes
      // before restarting its scanner.
      while(enumeration.hasMoreElements())
         analyzeProjectFile((ProjectFile)enumeration.nextElement());
      
      // The model is set only after every file has been started. The root is shown and expanded so
      // the project node is visible.
      Jasupremo.classTree.setModel(new DefaultTreeModel(jasupremo.topClassTreeNode));
      Jasupremo.classTree.setRootVisible(true);
      Jasupremo.classTree.expandPath(new TreePath(jasupremo.topClassTreeNode));
      Jasupremo.classTree.repaint();
   }
   
   
   /**
    * If the settings are set for tre analyzing,
    * this single file is passed to a project file
    * scanner. It is then added to the top tree view node
    * that represents the project.
    * 
    * A single project file refresh can have the following advantages:
    * -less "setFoo" calls
    *  (no cleaning/tree creation and no "complete reset".
    *  parts of the tree can be refreshed).
    *      
    * @param file The file to add to the top project node.
    */
   public void analyzeProjectFile(ProjectFile file)
   {
      // dont analyze if not desired
      if(checkIfDesired() == false)
         return;

      // remove all elements: in this case only this single file's elements
      cleanTreeOf(file);
      // cleanTreeOf runs first so the file's earlier nodes do not stay beside the newly scanned
      // ones.
      file.restartProjectFileScanner();
   }
   
   
   /**
    * @return If the tree settings are set for analysing the file.
    */
   private boolean checkIfDesired()
   {
      // With no property set, analysis is on. Any value other than "true" (in any case) turns it
      // off.
      String text = PropertiesManager.getProperty("DocumentEditWindowTreeView");
      
      if(text != null)
         return new Boolean(text).booleanValue();

      return true;
   }
   
   
   /**
    * Clean any tree of the file tree.
    */
   public void cleanTree()
   {
      // A hidden root with an empty string leaves the tree showing nothing.
      Jasupremo.classTree.setModel(new DefaultTreeModel(new DefaultMutableTreeNode("")));
      Jasupremo.classTree.setRootVisible(false);
      Jasupremo.classTree.repaint();
   }
   
   
   /**
    * Only remove the elements of the agiven file.
    * The file elements are saved in an internal vector,
    * wo it is a very fast remove.
    * 
    * @param file The file to remove the elements from.
    */
   public void cleanTreeOf(ProjectFile file)
   {
      // Every stored node is detached from its parent. The vector is then reset so the next scan
      // starts empty.
      Enumeration enumeration = file.getTreeItemsVector().elements();
      
      while(enumeration.hasMoreElements())
         ((DefaultMutableTreeNode)enumeration.nextElement()).removeFromParent();
      
      file.reInitTreeItemsVector();
   }
   

   /**
    * Does nothing, if the top node is selected.
    * Elements of subnodes are called to the
    * front of the framework. The proper line
    * is selected.
    * 
    * @param selected The selected node.
    */
   public void doubleClicked(TreePath selected)
   {
      // dont react to top node
      if(selected.getPath().length == 1 && jasupremo.currentProject != null)
        return;
      
      // The last element of the path is the selected node, and its user object is cast to
      // TreeItem.
      TreeItem item = (TreeItem)((DefaultMutableTreeNode
                     )selected.getPath()[selected.getPath().length-1]).getUserObject();      
      item.getCodeItem().getProjectFile().fileWindow().moveToFront();

      // set proper line selection
      int point = item.getCodeItem().getSearchString().lastIndexOf("\n");
      
      // Without a newline the whole search string is used as the part to look for.
      if(point == -1)
        point = 0;
      
      // The part runs from the last newline to the end. For "a\nbc" the part is "\nbc", and if it
      // is found at 10 the range is 10 to 13, the length of the part.
      String part = item.getCodeItem().getSearchString().substring(point);
      
      int start = item.getCodeItem().getProjectFile().getText().indexOf(part);
      int stop = start + part.length();
      
      item.getCodeItem().getProjectFile().fileWindow().textPane.select(start,stop);
      // Ends with no selection and the caret at stop.
      item.getCodeItem().getProjectFile().fileWindow().textPane.select(stop,stop);
   }
   
   
   /**
    * @see javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
    */
   public void valueChanged(TreeSelectionEvent event)
   {
      
   }   

   
}
