/*
 * Forms the tree that TreeModel builds: each node holds one contestant, its parent, lazily created
 * children and the owning model. addChild and addChildNode attach children and set their parent
 * link. findNodeByData locates nodes by identity, and removeChild uses it to detach one. buildTree
 * turns the subtree into FileNode objects, and evaluate runs an expression against the node's
 * contestant.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import annotations.Localized;

public class TreeNode3 implements TreeElement {

	private Contestant data;
	private TreeModel model;
	/**
	 * Null until the first child is added; isLeaf and the lookups treat null and empty alike.
	 */
	private ArrayList<TreeNode3> children;
	private TreeNode3 parent;
	/**
	 * Keys built once in the static block: index 1 goes to an Evaluator, and index 0 is logged
	 * when a child fails to build.
	 */
	private static final String[] lookupNames;

	static {
		// decode the packed constants; each further chunk is preceded by its length
		String[] table = new String[2];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		char chunkLength = '\'';
		int offset = -1;
		java.util.Arrays.fill(table, "");
		if (packedLength > 0) while (true) {
			offset++;
			char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
			int i = 0;
			do {
				int key;
				switch (i % 7) {
					case 0:
						key = 31;
						break;
					case 1:
						key = 65;
						break;
					case 2:
						key = 92;
						break;
					case 3:
						key = 114;
						break;
					case 4:
						key = 98;
						break;
					case 5:
						key = 7;
						break;
					default:
						key = 124;
						break;
				}
				chars[i] = (char) (chars[i] ^ (27 ^ key));
				i++;
			} while (i < chars.length);
			table[count++] = new String(chars).intern();
			offset += chunkLength;
			if (offset >= packedLength) {
				break;
			}
			chunkLength = packed.charAt(offset);
		}
		lookupNames = table;
	}
	
	// get methods (Getters)
	//-------------------------------------------------------------------------

	public TreeModel getModel() {return model;}
	
	@Localized
	public Object evaluate(String expression) {
		
		Object result = null;
		
		// nothing to evaluate without data
		//---------------------------------------------------------------------
		if( this.data == null ) {
			return result;
		}
		// evaluators handle the expression themselves
		//---------------------------------------------------------------------
		if( this.data instanceof Evaluator) {
			// The contestant receives the expression split into single-character strings, as in
			// Expression.evaluate.
			return (( Evaluator )this.data).evaluate(lookupNames[1],expression.split(""));
		} else {
			final String de= expression;
			result = Expressions.evaluate(de, this.data);
		return result;
		}
		
		
	}
	
	@Localized
	public Object evaluateToString(String expression) {
		
		Object result = this.evaluate(expression);
		if( result == null ) {
			return new String("");
		} else {
			return result.toString();
		}
		
	}
	
	/**
	 * True both for a node that never had children and for one whose children were all removed.
	 */
	public boolean isLeaf() {
		if ( this.children != null && this.children.size() > 0 ) {
			return false;
		} else {
			return true;
		}
	}

	public TreeNode3 getParent() { return this.parent; }
	public ArrayList<TreeNode3> getChildren() { return this.children; }
	
	// Set methods (setters)
	//-------------------------------------------------------------------------

	public void setData(Contestant data) { this.data = data; }
	public void setParent(TreeNode3 parent) { this.parent = parent; }
	
	// the data item of this Node (Material)
	//---------------------------------------------------------------------
	public Contestant getData() { return this.data; } 

	/**
	 * Starts detached and without data; addChild passes this model on to every child it creates.
	 */
	public TreeNode3(TreeModel model) {
		data = null;
		children = null;
		parent = null;
		this.model = model;
	}

	public void addChild(Contestant data) {
		TreeNode3 node = new TreeNode3(this.model);
		node.setData(data);
		this.addChildNode(node);
	}

	/**
	 * Appends without checking for duplicates or an existing parent, so a node added twice appears
	 * twice, and its parent becomes the last node that added it.
	 */
	public void addChildNode(TreeNode3 node) {
		if ( this.children == null ) {
			this.children = new ArrayList<TreeNode3>();
		}
		this.children.add(node);
		node.setParent(this);
		return;
	}
	
	/**
	 * Compares data by identity (==), not equals, and checks all direct children before descending
	 * into their subtrees.
	 */
	public TreeNode3 findNodeByData(Contestant data) {
		if ( this.children == null ) {
			return null;
		}
		Iterator itr = this.children.iterator();
		while ( itr.hasNext() ) {
			TreeNode3 n = (TreeNode3)itr.next();
			if ( n.getData() == data ) {
				return n;
			}
		}
		itr = this.children.iterator();
		while ( itr.hasNext() ) {
			TreeNode3 n1 = (TreeNode3)itr.next();
			if ( n1.findNodeByData(data) != null ) {
				return n1;
			}
		}
		return null;
	}
	
	public void removeChild(Contestant data) {
		
		//noop
		if ( this.children == null ) {
			return;
		}
		
		//find node holder
		TreeNode3 node = this.findNodeByData(data);
		if ( node != null ) {
			// Removes the node from its own parent, which may be deeper than this node.
			TreeNode3 parentNode = node.getParent();
			if ( parentNode != null && parentNode.getChildren() != null ) {
				parentNode.getChildren().remove(node);
			}
		}
		return;
	}

	@Override
	public FileNode buildTree(boolean save) {
		FileNode tree = new FileNode();
		// The node itself goes first, followed by one subtree per child in child order.
		tree.add( new NodeWrapper(this));
		if( children != null ) {
			for (Iterator<TreeNode3> i = children.iterator(); i.hasNext() ;) {
				TreeElement element = i.next();
				// A child that throws is logged and skipped, so the rest of the tree still builds.
				try {
					FileNode node = element.buildTree(false);
					tree.add(node);
				} catch (Exception e) {
					Log.logger.error(lookupNames[0]);
					Log.logger.error(Log.stackTrace(e));
				}
			}
		}
		// Only the top call finishes the result, since children are built with save set to false.
		if ( save == true ) {
			tree.finish();
		}
		return tree;
	}
	
}
