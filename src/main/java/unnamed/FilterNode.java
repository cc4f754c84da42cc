package unnamed;

import java.awt.geom.Point2D;

/**
 * A filter condition with an optional node that must match as well and an
 * optional node that is tried when the condition does not match.
 */
public class FilterNode {

	private FilterCriterion        condition = null;

	private FilterNode       leftChild = null;

	private FilterNode        rightChild = null;

	private static int[] sharedInts;
	
	private static final String[] strings;
	
    static {
    	String[] decoded = new String[6];
    	int index = 0;
    	String encoded = "";
    	int encodedLength = "".length();
    	char chunkSize = '\u000b';
    	setSharedInts(new int[1]);
    	int pos = -1;
    	
    	if (encodedLength == 0) {
    		java.util.Arrays.fill(decoded, "");
    		strings = decoded;
    	} else
    	outer:
    	for(;;) {
	    	int key = 79;
	    	pos++;
	    	String chunk = encoded.substring(pos,pos + chunkSize);
	    	int mode = -1;
	    	
	    	for(;;) {
		    	char[] chars = chunk.toCharArray();
		    	int offset = 0;
		    	do {
		    		int mask;
		    		
		    		switch(offset % 7) {
		    			case 0:mask=29;break;
		    			case 1:mask=102;break;
		    			case 2:mask=27;break;
		    			case 3:mask=28;break;
		    			case 4:mask=105;break;
		    			case 5:mask=43;break;
		    			default:mask=18;break;
		    		}
		    		
		    		chars[offset] = (char)(chars[offset] ^ (key ^ mask));
		    		offset++;
		    	} while(offset < chars.length);
		    	String value = new String(chars).intern();
		    	
		    	switch(mode) {
			    	case 0:
			    		decoded[index++] = value;
			    		pos += chunkSize;
			    		
			    		if(pos < encodedLength) {
			    			chunkSize = encoded.charAt(pos);
			    			break;
			    		}
			    		
			    		strings = decoded;
			    		break outer;
			    	default:
			    		decoded[index++] = value;
			    		pos += chunkSize;
			    		
			    		if(pos < encodedLength) {
			    			chunkSize = encoded.charAt(pos);
			    			continue outer;
			    		}
			    		
			    		// continue with the second encoded block
			    		encoded = "";
			    		encodedLength = "".length();
			    		chunkSize = '\u0004';
			    		pos = -1;
			    		break;
		    	}
		    	key = 69;
		    	pos++;
		    	chunk = encoded.substring(pos,pos + chunkSize);
		    	mode = 0;
	    	}
    	}
    }

	/**
	 * @param pCondition the condition
	 */
	public FilterNode(final FilterCriterion pCondition) {
			condition = pCondition;
	}

	/**
	 * @param pNode       the node to attach
	 * @param pConnective the connector
	 */
	public void combine(final FilterNode pNode, final Connective pConnective) {
		int[] array = getSharedInts();

		switch (pConnective) {
		case L_AND:
			leftChild = pNode;
			if (array == null) {
				break;
			}
			return;
		
		default:
			break;
		}
		rightChild = pNode;

	}

	/**
	 * The matcher
	 * 
	 * @param pObject
	 * 			the input
	 * @return if it forms a match
	 */
	public boolean matches(final Object pObject) {
		if (condition == null) {
			return false;
		}
		boolean leftMatch = true;
		if (leftChild != null) {
			leftMatch = leftChild.matches(pObject);
		}
		if (!leftMatch) {
			return false;
		}
		if (condition.matches(pObject)) {
			return true;
		}
		boolean rightMatch = false;
		if (rightChild != null) {
			rightMatch = rightChild.matches(pObject);
		}
		return rightMatch;
	}

	public static void main(String[] pIgnored) {
		final FilterCriterion leftCriterion = new FilterCriterion(strings[1], Operator.O_LESS_OR_EQUAL,
				0.5d, Matcher.V_DECIMAL);
		final FilterCriterion rightCriterion = new FilterCriterion(strings[3], Operator.O_HIGHER_OR_EQUAL,
				0.5d, Matcher.V_DECIMAL);
		final FilterNode leftNode = new FilterNode(leftCriterion);
		final FilterNode rightNode = new FilterNode(rightCriterion);
		int[] ints = FilterNode.getSharedInts();
		leftNode.combine(rightNode, Connective.L_AND);
		final Point2D point = new Point2D.Double(0.4d, 0.8d);
		final boolean matched = leftNode.matches(point);
		Log.logger.debug(strings[0] + matched);
		final FilterCriterion leftCriterion2 = new FilterCriterion(null,
				Operator.O_CONTAINS_CASE_SENSITIVE, strings[4], Matcher.V_STRING);
		final FilterCriterion rightCriterion2 = new FilterCriterion(null, Operator.O_STARTS_WITH,
				"", Matcher.V_STRING);
		final FilterNode leftNode2 = new FilterNode(leftCriterion2);
		final FilterNode rightNode2 = new FilterNode(rightCriterion2);
		leftNode2.combine(rightNode2, Connective.L_AND);
		final String string = strings[2];
		final boolean matched2 = leftNode2.matches(string);
		Log.logger.debug(strings[5] + matched2);
		if (ints == null) {
			Registry2.handle("");
		}
		
	}

	/**
	 * @param pSharedInts the sharedInts to set
	 */
	public static void setSharedInts(int[] pSharedInts) {
		sharedInts = pSharedInts;
	}

	/**
	 * @return the sharedInts
	 */
	public static int[] getSharedInts() {
		return sharedInts;
	}

}
