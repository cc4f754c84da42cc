/*
 * Holds the mutable state of one entity (ids, transform, bounds, parent, placement, content, flags
 * and two ranges) and renders it as text. A static block fills a table of 26 strings that later
 * serves as field labels and log prefixes. toString hands describeFields a fixed list of labels.
 * describeFields turns each label into a line from the matching field, using a default value when
 * nothing matches. setData and setParent store their argument and log it only when DebugFlags is
 * enabled.
 */
package unnamed;

import pipeline.Nullable;

import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jogamp.java3d.Transform3D;

@Deprecated
public class EntityProperties
{
	/**
	 * Set from table entry 20, the same entry describeFields matches to report the parent.
	 */
	public final static String defaultName;
	/**
	 * Filled once during class initialisation; index 25 is the default value for fields, index 8
	 * separates toString lines.
	 */
	private static final String[] STRINGS;
	public int[] ids = null;
	public Object userData = null;
	public boolean enabled = false;
	private @Nullable Entity parent = null;
	public Object owner = null;
	public Group group = null;
	public Transform3D transform = new Transform3D();
	public MutablePoint3d localBounds = new MutablePoint3d();
	private @Nullable Placement data = null;
	public MutablePoint3d worldBounds = null;
	public String label = null;
	public Object tag = null;
	public MutableVector3d state = null;
	public Content content = new Content(null);
	public double offsetX = 0, offsetY = 0, scale = 1;
	public boolean flipped = false;
	public boolean active = true;
	public boolean hidden = false;
	public Entity source;
	public DefaultParent fallback = null;

	// Decodes the packed string table: two packed strings, each made of
	// length-prefixed segments XOR-ed with a per-pass seed.
	static {
		String[] decoded = new String[26];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		int segmentLength = 42;
		int position = -1;
		int seed = 114;
		boolean secondPass = false;
		// Every slot starts as "", so slots beyond the decoded count never hold null.
		java.util.Arrays.fill(decoded, "");
		if (packedLength > 0) while (true) {
			// Starting at -1 makes the first increment land on index 0; later increments step past
			// the length character just read.
			position++;
			char[] chars = packed.substring(position, position + segmentLength).toCharArray();
			for (int index = 0; index < chars.length; index++) {
				int key;
				switch (index % 7) {
				case 0:
					key = 114;
					break;
				case 1:
					key = 80;
					break;
				case 2:
					key = 72;
					break;
				case 3:
					key = 53;
					break;
				case 4:
					key = 87;
					break;
				case 5:
					key = 26;
					break;
				default:
					key = 112;
					break;
				}
				// The key repeats every seven characters, so positions 0, 7 and 14 of a segment
				// share one key, all combined with the pass seed.
				chars[index] = (char) (chars[index] ^ (seed ^ key));
			}
			// The two packed strings together may hold at most 26 segments, or this store throws
			// ArrayIndexOutOfBoundsException.
			decoded[count++] = new String(chars).intern();
			position += segmentLength;
			if (position < packedLength) {
				// The character after a segment gives the next segment's length.
				segmentLength = packed.charAt(position);
				continue;
			}
			if (secondPass) {
				break;
			}
			// Switches to the second packed string with its own first length and seed; count keeps
			// running, so its entries follow the first pass's.
			secondPass = true;
			packed = "";
			packedLength = packed.length();
			segmentLength = 41;
			position = -1;
			seed = 44;
		}
		STRINGS = decoded;
		defaultName = STRINGS[20];
	}

	public Range2 getSourceRange() {
		return sourceRange;
	}

	private Range2 sourceRange = new Range2();

	public Range2 getTargetRange() {
		return targetRange;
	}
	private Range2 targetRange = new Range2();

	public @Nullable Entity getParent() {
		return this.parent;
	}

	public @Nullable MutablePoint3d getRootBounds() {
		// Null when no placement is set; otherwise the location's point.
		return (getData() != null) ? getData().getLocation().getPoint() : null;
	}

	public @Nullable Placement getData() {
		return this.data;
	}

	/**
	 * Null clears the placement; otherwise a new Placement built from the argument is stored.
	 * Returns this so calls can be chained.
	 */
	public EntityProperties setData(Placement data) {
		if (DebugFlags.isEnabled() && data != null)
			Log.logger.debug(STRINGS[1] + data);
		this.data = (data != null) ? new Placement(data) : null;
		return this;
	}

	@Override
	public String toString() {
		String buf;
		Iterator<String> it;
		StringBuilder sb = new StringBuilder();
		// Each returned line is prefixed with entry 8, so the result starts with that separator.
		List<String> apply = describeFields( new String[] {
				STRINGS[17],
				STRINGS[12],
				STRINGS[2],
				STRINGS[23],
				STRINGS[7],
				STRINGS[21],
				STRINGS[16],
				STRINGS[0],
				STRINGS[10]
		});

		for (it = apply.iterator(); it.hasNext();){
			buf = it.next();
			sb.append(STRINGS[8]).append(buf);
		}
		return sb.toString();
	}

	public List<String> describeFields(String[] array) {
		List<String> result = new ArrayList<>();
		for (String field : array) {
			String fieldName = field;
			// Labels that match no branch, or whose referenced object is null, keep this default.
			String fieldValue = STRINGS[25];
			if (fieldName.equals(STRINGS[19])) {
				if (source != null) {
					fieldValue = String.join(" ", source.describe());
				}
			} else if (fieldName.equals(STRINGS[20])) {
				Entity p = getParent();
				if (p != null) {
					fieldValue = String.join(" ", p.describe());
				}
			} else if (fieldName.equals(STRINGS[6])) {
				if (getData() != null) {
					fieldValue = getData().toString();
				}
			} else if (fieldName.equals(STRINGS[15])) {
				if (content != null) {
					fieldValue = content.toString();
				}
			} else if (fieldName.equals(STRINGS[9])) {
				fieldValue = Boolean.toString(flipped);
			} else if (fieldName.equals(STRINGS[14])) {
				fieldValue = Boolean.toString(hidden);
			} else if (fieldName.equals(STRINGS[13])) {
				// localBounds has no null check here, so the public field must not be set to null
				// before describing.
				fieldValue = localBounds.toString();
			} else if (fieldName.equals(STRINGS[3])) {
				if (group != null) {
					fieldValue = group.getNode().getName();
				}
			} else if (fieldName.equals(STRINGS[22])) {
				if (fallback != null) {
					fieldValue = fallback.describe();
				}
			} else if (fieldName.equals(STRINGS[18])) {
				if (targetRange != null) {
					fieldValue = targetRange.toString();
				}
			} else if (fieldName.equals(STRINGS[24])) {
				if (sourceRange != null) {
					fieldValue = sourceRange.toString();
				}
			}

			// Joining with an empty middle element leaves two spaces, e.g. "a", "", "b" gives "a
			// b".
			result.add(String.join(" ", fieldName, "", fieldValue));
		}

		return result;
	}

	/**
	 * False when content is null, otherwise whatever content.isValid() reports.
	 */
	public boolean hasContent() {
		if (this.content == null) {
			return false;
		}

		return this.content.isValid();
	}

	public boolean hasParent() {
		return this.parent != null;
	}

	public void setParent(@Nullable Entity n) {
		this.parent = n;

		// Group parents are logged by their node's name, other parents by getName; a null parent
		// logs entry 5.
		if(DebugFlags.isEnabled()&&this.parent != null) {
			if (this.parent instanceof Group) {
				Log.logger.error(STRINGS[4] + ((Group) this.parent).getNode().getName());
			} else
				Log.logger.error(STRINGS[11] + this.parent.getName());

		} else if(DebugFlags.isEnabled())
			Log.logger.error(STRINGS[5]);
	}

}
// EOF
