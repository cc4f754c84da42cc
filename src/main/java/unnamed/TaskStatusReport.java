package unnamed;

public class TaskStatusReport extends BaseEffect
{	
	private int   count;
	private double ratio;
	
	// Constructor
	public TaskStatusReport(Callback cb)
	{
		super(cb);
	}

	// Accessors
	public void setCount(int count) 
	{
		this.count = count;
	}
	public void setRatio(double ratio)
	{
		this.ratio = ratio;
	}
	
	@Override
	public String describe(boolean detailed) 
	{
		String ptag = Environment.getValue();
		String description = (new Translator(labels[8]).toString()) + "";
		switch(this.defaultTurnStep)
		{
			case DETECT:
				description += new Translator(labels[3]).toString();
				if(ptag == null)
				{
					description += new Translator(labels[9]).toString();
					description += new Translator(labels[15]).toString();
				}
				break;
			case PROPAG:
				description += new Translator(labels[9]).toString();
				if(ptag == null)
				{
					description += new Translator(labels[15]).toString();
				}
				break;
			case TEXTURING:
				description += new Translator(labels[15]).toString();
				break;
			default:
				break;
		}
		
		// Report on progress
		switch(this.defaultTiltStep)
		{
			case ONGOING:
				description+= new Translator(labels[16]).toString();
				description += ratio != 0 && count != 0 ? labels[5]+labels[18]+String.format(labels[10], ratio)+labels[13]+count+labels[19]: "";
				description += this.SequenceStore > 0 ? labels[6] + ((int)this.SequenceStore) + labels[7] : "";
				break;
			case DONE_SUCCESS:
				description+= new Translator(labels[1]).toString()+labels[12];
				description += labels[17] + String.format(labels[2], ratio) + 
						       labels[0] + count + 
						       labels[4];
				break;
			case DONE_FAIL:
				description+= new Translator(labels[11]).toString()+"";
				break;
			default:
				// Other states have no description
				description = null;
				break;
		}
		
		// Add note if any
		if(detailed && this.tiltStep != null)
		{
			description += labels[14]+this.tiltStep;
		}
		
		// Return final
		return description;
	}
	
	@Override
	public int getKind() 
	{
		return 1;
	}
	
	// CIPHERED STRINGS
	private static final String labels[];
	static {
		String deciphered[] = new String[20];
		int k = 0;
		// Two packed parts of length-prefixed chunks, each part XORed with its own key
		String packed = "";
		int packedLength = packed.length();
		int chunksize = 7;
		int key = 119;
		boolean lastPart = false;
		java.util.Arrays.fill(deciphered, "");
		if(!packed.isEmpty()) for(int i = -1; ; )
		{
			i++;
			char array[] = packed.substring(i, i + chunksize).toCharArray();
			int j = 0;
			do
			{
				char xorIn = 0;
				switch(j % 7)
				{
					case 0: xorIn = 0x1e; break;
					case 1: xorIn = 0x69; break;
					case 2: xorIn = 0x39; break;
					case 3: xorIn = 0x4d; break;
					case 4: xorIn = 0x5c; break;
					case 5: xorIn = 0x20; break;
					default: xorIn = 0x11; break;
				}
				array[j] = (char)(array[j] ^ (key ^ xorIn));
				j++;
			}
			while(j < array.length);
			deciphered[k++] = new String(array).intern();
			if((i += chunksize) < packedLength)
			{
				chunksize = packed.charAt(i);
				continue;
			}
			if(lastPart)
			{
				break;
			}
			packed = "";
			packedLength = packed.length();
			chunksize = 9;
			key = 62;
			i = -1;
			lastPart = true;
		}
		labels = deciphered;
	}
	
	/**
	 * Sends a one-shot report.
	 * @param effect
	 * @param mode
	 * @param status
	 * @param event
	 * @param note
	 */
	public static void sendReport(Callback effect,Mode mode, Status status, ClickEvent event, String note)
	{
		TaskStatusReport report = new TaskStatusReport(effect);
		
		// Set all the fields
		report.setMode(mode);
		report.setStatus(status);
		report.setEvent(event);
		if(event != null)
		{
			double ratio = 0.0;
			int count = 1;
			if(event instanceof SizedTask)
			{
				ratio = ((SizedTask)event).getRatio();
				count = ((SizedTask)event).getSize() - 1;
			}
			else
			{
				ratio = ((Task)event).computeRatio(false);
				count = 1;
			}
			report.setRatio(ratio);
			report.setCount(count);
		}
		
		Dispatcher.dispatch(new Event(report));
	}
}
