package unnamed;

import java.util.List;

public class ChildNodeFactory {

	private static final String[] stringTable;

	static {
		// decode the packed constants; each further chunk is preceded by its length
		String[] table = new String[2];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		char chunkLength = '\u0019';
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
						key = 125;
						break;
					case 1:
						key = 106;
						break;
					case 2:
						key = 10;
						break;
					case 3:
						key = 11;
						break;
					case 4:
						key = 28;
						break;
					case 5:
						key = 88;
						break;
					default:
						key = 49;
						break;
				}
				chars[i] = (char) (chars[i] ^ (127 ^ key));
				i++;
			} while (i < chars.length);
			table[count++] = new String(chars).intern();
			offset += chunkLength;
			if (offset >= packedLength) {
				break;
			}
			chunkLength = packed.charAt(offset);
		}
		stringTable = table;
	}
	
	public static void addChildNode(MainFrame4 mainFrame, Document3 document) {

		// precondition checks
		//---------------------------------------------------------------------
		if( mainFrame == null ) {
			return;
		}
		
		Project2 controller = mainFrame.getController();
		
		if( controller == null ) {
			return;
		}
		
		mainFrame.getDocument();
		
		// general params
		//---------------------------------------------------------------------
		List listOfContestants = controller.getContestants();
		Division defaultDivision = controller.getDivision();
		String divName = (String)document.getProperty(ChildNodeFactory.stringTable[0]);
		
		if( divName != null ) {
			return;
		}
		
		// create new Material
		//---------------------------------------------------------------------
			String name= "";
			name = name + (name.equals("") ? "" : "") + (listOfContestants.size() + 1);
			
			// bind document to the document property
			document.setProperty(ChildNodeFactory.stringTable[1],name,false);
			
			// create new Contestant linked with document
			Contestant material = new Contestant(new Division(controller.getDivisionSource()));
			
			// bind document to the material
			material.bindDocument(document);
			material.setSourceRef(document.getSourceRef());
			
			// set the default division
			material.setDivision(defaultDivision);

			if( document == null ) {
				return;
			}
			
			// add new material (interface method)
			//---------------------------------------------------------------------
			if ( !listOfContestants.contains(material) ) {
				
				// add item to the default division
				listOfContestants.add(material);
				defaultDivision.addContestant(material);
				
			}
			
				// register the material
				controller.registerContestant(material);

		}
		
	}
