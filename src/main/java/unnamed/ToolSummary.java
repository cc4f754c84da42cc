/*
 * Checks a two-item selection, a Solver followed by a Link, and turns it into an Output. validate
 * tests the Link when the second slot is filled, and compute builds the Output from both items,
 * gives it the solver's step sizes and prepares it. When Output.create returns null, compute
 * returns an empty Output array instead.
 */
package unnamed;

import static unnamed.Log.logger;

import java.util.List;

import javax.swing.JToolBar;

public class ToolSummary extends ToolStage {

	private static final String[] strings;

	public ToolSummary(List<Entry> nodes, int id) {
		super(nodes, id);
	}
	
	public ToolSummary(JToolBar toolbar, int id) {
		super(toolbar, id);
	}
	
	public ToolSummary(int id, List<ButtonFactory> factories) {
		super(id, factories);
	}
	
	@Override
	public List<Descriptor> createDescriptors() {
		// The descriptor order fixes the item order that compute relies on: the Solver at index 0
		// and the Link at index 1.
		List<Descriptor> desc = CollectionUtil.toList(new Descriptor[] {
			new Descriptor(Solver.class, new Translator(strings[3]), strings[5]),
			new Descriptor(Link.class, new Translator(strings[1]), strings[6])
		});
		return desc;
	}
	

	@Override
	public String getTitle() {
		return strings[0];
	}

	@Override
	public Translator getFieldName() {
		return new Translator(strings[2]);
	}
	
	/**
	 * Only the second item, at currentIndex 1, gets the extra Link validity check.
	 */
	@Override
	public boolean validate(Object item) {
		if(!super.validate(item)) return false;
		
		if(currentIndex == 1) {
			boolean valid = ((Link)item).isValid();
			if(!valid) {
				logger.error(strings[4]);
				return false;
			}
		}
		
		return true;
	}
	
	@Override
	public Object compute() {
		
		// Both casts assume the descriptor order was followed when the items were filled.
		Solver path = (Solver)this.items.get(0);
		Link link = (Link)this.items.get(1);
		
		Output checker = Output.create(path, link);
		// An empty array stands for no result rather than returning null.
		if(checker == null) return new Output[0];
				
		// The sizes are set before prepare, using the solver's X and Y step values.
		checker.setSize(path.getStepX(), path.getStepY());
		checker.prepare();
		
		return checker;
	}
	
	// decodes the string table
	static {
		// Every slot is pre-filled so lookups by index never return null.
		String[] decoded = new String[7];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		char chunkLength = '3';
		int pos = -1;
		int key = 112;
		boolean lastBlock = false;
		java.util.Arrays.fill(decoded, "");
		if(packedLength > 0) while(true) {
			pos++;
			char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
			int j = 0;
			do {
				int mask;
				switch(j % 7) {
					case 0: mask = 68; break;
					case 1: mask = 63; break;
					case 2: mask = 48; break;
					case 3: mask = 22; break;
					case 4: mask = 93; break;
					case 5: mask = 59; break;
					default: mask = 123; break;
				}
				chars[j] = (char)(chars[j] ^ (key ^ mask));
				j++;
			} while(j < chars.length);
			decoded[count++] = new String(chars).intern();
			if((pos += chunkLength) < packedLength) {
				chunkLength = packed.charAt(pos);
				continue;
			}
			if(lastBlock) break;
			lastBlock = true;
			packed = "";
			packedLength = "".length();
			chunkLength = '\f';
			pos = -1;
			key = 1;
		}
		strings = decoded;
	}
}
