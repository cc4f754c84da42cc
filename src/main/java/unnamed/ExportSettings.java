/*
 * Holds mutable export settings: an optional output stream and file path, encoding, comment, line
 * ending, per-instance offsets, formatter, options and a compact flag. Setters return this so
 * calls chain. Encoding text passes through getNormalizedEncoding, which trims and lowercases it,
 * and then through Settings.parseVersion to produce a Codec. offsetOf looks up an instance's
 * offset and tolerates a null instance or a missing map.
 */
package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.io.DataOutputStream;
import java.nio.file.Path;
import java.util.Map;
import java.util.Objects;

public class ExportSettings
{

    @Nullable
    protected DataOutputStream output;

    /**
     * Initialised from DEFAULT_ENCODING, which the static block sets before any instance exists.
     */
    @NonNull
    protected String encoding = DEFAULT_ENCODING;

    @NonNull
    protected String comment = "";

    /**
     * Defaults to a single newline character.
     */
    @NonNull
    protected String lineEnd = "\n";

    /**
     * Nullable; offsetOf checks for null before reading it.
     */
    @Nullable
    protected Map<Instance, Long> offsets;

    @Nullable
    protected Formatter formatter;

    @Nullable
    protected Options2 options;

    protected boolean compact;

    @Nullable
    protected Path file;

    private static final String DEFAULT_ENCODING;

    // Decodes the default encoding string
    static
    {
        // Each character is XORed with 54 combined with the mask entry at index mod 7, so the
        // seven-entry mask repeats every seven characters.
        final int[] mask = {12, 94, 83, 87, 3, 107, 60};
        char[] chars = "".toCharArray();
        int index = 0;
        // The guard is needed because a do-while runs its body before testing, which would index
        // an empty array.
        if (chars.length > 0) do
        {
            chars[index] = (char) (chars[index] ^ (54 ^ mask[index % 7]));
            index++;
        }
        while (index < chars.length);
        // Interned, so equal strings share one instance.
        DEFAULT_ENCODING = new String(chars).intern();
    }

    @Nullable
    public DataOutputStream getOutput()
    {
        return this.output;
    }

    public ExportSettings setOutput(@Nullable DataOutputStream output)
    {
        this.output = output;
        return this;
    }

    @NonNull
    public String getEncoding()
    {
        return this.encoding;
    }

    @NonNull
    public String getNormalizedEncoding()
    {
        // Trims and then lowercases using the default locale, e.g. "  UTF-8 " becomes "utf-8".
        return this.getEncoding().trim().toLowerCase();
    }

    @NonNull
    public Codec getCodec()
    {
        // Recomputed on each call from the current encoding, so it reflects the latest
        // setEncoding.
        return Settings.parseVersion(this.getNormalizedEncoding());
    }

    public ExportSettings setEncoding(@NonNull String encoding)
    {
        // requireNonNull throws NullPointerException on null, which keeps the field non-null.
        this.encoding = Objects.requireNonNull(encoding);
        return this;
    }

    @NonNull
    public String getComment()
    {
        return this.comment;
    }

    public ExportSettings setComment(@NonNull String comment)
    {
        // A null comment is ignored and the previous value kept, whereas setEncoding and
        // setLineEnd throw on null.
        if (comment != null)
        {
            this.comment = comment;
        }

        return this;
    }

    @Nullable
    public Map<Instance, Long> getOffsets()
    {
        return this.offsets;
    }

    public ExportSettings setOffsets(@Nullable Map<Instance, Long> offsets)
    {
        this.offsets = offsets;
        return this;
    }

    @Nullable
    public Long offsetOf(@Nullable Instance obj)
    {
        // Returns null when obj is null, when no map is set, or when the map has no entry for obj;
        // if obj maps to 40L, it returns 40.
        return obj == null || this.getOffsets() == null ? null : this.getOffsets().get(obj);
    }

    @Nullable
    public Formatter getFormatter()
    {
        return this.formatter;
    }

    public ExportSettings setFormatter(@Nullable Formatter formatter)
    {
        this.formatter = formatter;
        return this;
    }

    @NonNull
    public String getLineEnd()
    {
        return this.lineEnd;
    }

    public ExportSettings setLineEnd(@NonNull String lineEnd)
    {
        // Rejects null the same way setEncoding does.
        this.lineEnd = Objects.requireNonNull(lineEnd);
        return this;
    }

    @Nullable
    public Options2 getOptions()
    {
        return this.options;
    }

    public ExportSettings setOptions(@Nullable Options2 options)
    {
        this.options = options;
        return this;
    }

    public boolean isCompact()
    {
        return this.compact;
    }

    public ExportSettings setCompact(boolean compact)
    {
        this.compact = compact;
        return this;
    }

    @Nullable
    public Path getFile()
    {
        return this.file;
    }

    public ExportSettings setFile(@Nullable Path file)
    {
        this.file = file;
        return this;
    }
}
