/*
 * Plain holder of public mutable fields for one data manipulation: source and destination
 * contestants, position matrices, a payload and child history records.
 */
package unnamed;

import java.util.List;

import geometry2.Matrix;

// NodeState holds data manipulations state values.
//=========================================================================
public class NodeState {
	
	public Contestant source;
	public Contestant destination;
	public HistoryRecord parentNode;
	public Matrix startPos;
	public Matrix endPos;
	public Matrix cursor;

	public Object payload;

	public List<HistoryRecord> children;
}
