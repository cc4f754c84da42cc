/*
 * Reports notes and progress for a run without a panel: notes and records go to the shared logger,
 * to an optional LogOutput, or to both, and progress values are drawn as a 50-cell text bar on
 * standard output. The constructor logs the optional method and message, stamps the start time
 * that getElapsed counts from, and may install a one-element WidgetBase cache. That cache is read
 * on every call to record and printProgressBar and changes what they do. The message texts come
 * from a table filled once by the static initializer. Most of the panel, button and line methods
 * of the interface do nothing or return null or a default.
 */
package unnamed;

import pipeline.Nullable2;

import java.awt.Component;
import java.util.List;

import javax.swing.AbstractButton;

public class ProgressReporter implements Logger2
{
	/**
	 * Set only when the constructor flag is true; uses go through hasOutput, and getOutput can
	 * return null.
	 */
	@Nullable2
	protected final LogOutput output;

	protected long startTime;
	float progress;

	protected StringBuilder buffer;
	
	private static final String[] messages;

	static
	{
		String[] decoded = new String[5];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		char chunkLength = 21;
		int position = -1;
		int key = 39;
		boolean lastPart = false;
		// Every slot starts as a non-null string, so no entry is null even when fewer than five
		// chunks are decoded.
		java.util.Arrays.fill(decoded, "");
		// Each chunk of data is XORed character by character with key XOR a mask that cycles
		// through seven values. The character right after a chunk gives the next chunk's length.
		// When one block runs out, a second block with its own key and starting length is read,
		// and then the loop stops.
		if (!data.isEmpty()) while (true)
		{
			// Position starts at -1 and steps past the length character before each chunk, so the
			// first chunk begins at index 0.
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do
			{
				int mask;
				switch (index % 7)
				{
					case 0:	mask = 110; break;
					case 1:	mask = 111; break;
					case 2:	mask = 23; break;
					case 3:	mask = 36; break;
					case 4:	mask = 92; break;
					case 5:	mask = 116; break;
					default:	mask = 35; break;
				}
				chars[index] = (char)(chars[index] ^ (key ^ mask));
				index++;
			}
			while (index < chars.length);

			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < dataLength)
			{
				chunkLength = data.charAt(position);
				continue;
			}

			if (lastPart)
				break;

			// second block of encoded strings, with its own key
			data = "";
			dataLength = data.length();
			chunkLength = 12;
			position = -1;
			key = 51;
			lastPart = true;
		}

		messages = decoded;
	}

	public ProgressReporter()
	{
		this(false);
	}
	
	public ProgressReporter(boolean flag)
	{
		this(flag, null);
	}

	public ProgressReporter(boolean flag, @Nullable2 String method)
	{
		this(flag, method, null);
	}
	
	/**
	 * Every shorter constructor ends here with the defaults false and null. A given method name is
	 * passed as an argument to the messages[0] log call, and a message that PathChecks.isBlank
	 * rejects is not logged.
	 */
	public ProgressReporter(boolean flag, @Nullable2 String method, @Nullable2 String message)
	{
		int[] flags = WidgetBase.getCache();
		
		buffer = new StringBuilder();
		
		output = flag ? new LogOutput() : null;

		if (method != null)
			Log.logger.info(messages[0], method);

		if (!PathChecks.isBlank(message))
			Log.logger.info(message);
		
		start();

		// Without a Registry2 instance a one-element cache is installed. A non-null cache stops
		// record from also logging when output exists, and it leaves out the extra spaces in the
		// progress bar.
		if (Registry2.getInstance() == null)
			WidgetBase.setCache(new int[1]);
	}

	@Override
	public void note(@Nullable2 String message)
	{
		// Notes reach the logger only while debug flags are off; with them on, the note is
		// dropped.
		if (!DebugFlags.isEnabled())
		{
			Log.logger.info(message);
		}
	}
	
	@Override
	public void record(String levelString, String note)
	{
		// Without output, each record is logged with the messages[4] format. The cache is read
		// anew on each call, so installing it later changes behaviour at once.
		int[] flags = WidgetBase.getCache();
		if (hasOutput())
		{
			output.write(levelString, note);
			// only written to the log as well while the flags are unset
			if (flags != null)
				return;
		}

		Log.logger.info(messages[4], levelString, note);

	}

	/**
	 * The level is not stored: setLevel ignores its argument and getLevel always reports 0.
	 */
	@Override
	public void setLevel(int level)
	{
	}

	@Override
	public int getLevel()
	{
		return 0;
	}

	/**
	 * No runner, title, message list, component, button or panel is provided, so callers get null
	 * or an empty title.
	 */
	@Override
	public Runner getRunner()
	{
		return null;
	}

	@Override
	public String getTitle()
	{
		return "";
	}

	@Override
	public void info(String message)
	{
		Log.logger.info(message);
	}

	@Override
	public List<String> getMessages()
	{
		return null;
	}

	@Override
	public void addLine(String line)
	{
	}

	@Override
	public void addLines(String[] lines)
	{
	}

	@Override
	public void addDetail(String detail)
	{
	}

	@Override
	public void addDetails(String[] details)
	{
	}

	@Override
	public Component createComponent(ViewContext context)
	{
		return null;
	}

	@Override
	public void reset()
	{
	}

	@Override
	public AbstractButton getButton()
	{
		return null;
	}

	@Override
	public void printStatus()
	{
		// Prints messages[1] followed by the output's text only when isVerbose is true.
		if (isVerbose())
		{
			System.out.print(messages[1] + getOutput().getText());
		}

	}

	@Override
	public void flush()
	{
		if (hasOutput())
		{
			output.flush();
		}
	}

	private boolean hasOutput()
	{
		return output != null;
	}

	@Override
	public boolean updateProgress(Float progress)
	{
		boolean result = false;
		// Negative values and NaN fail this test, leave progress unchanged and return false, and a
		// null Float throws on unboxing. Values above 100 are clamped, so 150 is stored and drawn
		// as 100, which also ends the bar line.
		if (progress >= 0)
		{
			this.progress = Math.min(100, progress);
			printProgressBar(this.progress, 100);
			result = true;
		}

		return result;
	}

    /**
     * Prints messages[3], 50 cells, messages[2] and the whole percentage. For progress 37 of 100,
     * the filled count is (int)(0.37 * 50) = 18 and the percentage is 37. While the cache is null,
     * Registry2.log runs first and each filled cell gets an extra space. A newline follows only
     * when progress equals total exactly, so calls below the total print on the same line.
     */
    public static void printProgressBar(float progress, int total)
    {
        int[] flags = WidgetBase.getCache();
        int length = 50; 
        int barLength = (int) (((double) progress / total) * length);

        StringBuilder bar = new StringBuilder();
        bar.append(messages[3]);
        
        if (flags == null)
            Registry2.log("");
        for (int i = 0; i < length; i++)
        {
            if (i < barLength) 
            {
                bar.append(""); 
                if (flags == null)
                    bar.append(" ");
            }
            
            else
                bar.append(" "); 
        }
        bar.append(messages[2]);
        bar.append((int) (((double) progress / total) * 100)).append(""); // Percentage completion

        // Print the progress bar
        System.out.print(bar.toString());
        
        // Move to the next line if the task is complete
        if (progress == total)
        {
            System.out.println();
        }
    }




	@Override
	public float getProgress()
	{
		return progress;
	}

	@Override
	@Nullable2
	public LogOutput getOutput()
	{
		return output;
	}

	/**
	 * Final so that the constructor's call cannot reach a subclass override before that subclass
	 * is initialised; a later call restarts the elapsed clock.
	 */
	@Override
	public final void start()
	{
		startTime = System.currentTimeMillis();
	}

	@Override
	public long getStartTime()
	{
		return startTime;
	}

	@Override
	public long getElapsed()
	{
		// Wall-clock milliseconds since the last start, so a change to the system clock can make
		// it jump or go negative.
		return System.currentTimeMillis()-startTime;
	}

	@Override
	public ProgressPanel getPanel()
	{
		return null;
	}

}
