package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import geometry2.Matrix4;
import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;
import geometry2.Point3;
import geometry2.Point33;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;

public class Marker
{

    private boolean selected;

    private boolean pinned;

    private boolean locked = false;

    private long serial;

    @Nullable
    private Boolean visible;

    private String note;

    private MarkerKind kind;

    @NonNull
    private String label = "";

    @NonNull
    private String extra = "";

    private Point33 position = new Point33();

    public static final long TYPE_DEFAULT = 1;

    public static final long TYPE_STRUCTURE = 2;

    public static final long TYPE_USER = 3;

    public static final long DEFAULT_WEIGHT = 100;

    public static final boolean DEFAULT_FLAG = false;

    private static final String[] STRINGS;

    // Decodes the packed string table (two blocks, each with its own key)
    static
    {
        final int[] mask = {26, 88, 6, 60, 77, 24, 17};
        String[] strings = new String[10];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char segmentLength = '\u001b';
        int key = 20;
        boolean secondPart = false;
        int position = -1;
        java.util.Arrays.fill(strings, "");
        if (packedLength > 0) while (true)
        {
            position++;
            char[] chars = packed.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do
            {
                chars[index] = (char) (chars[index] ^ (key ^ mask[index % 7]));
                index++;
            }
            while (index < chars.length);
            strings[count++] = new String(chars).intern();

            position += segmentLength;
            if (position < packedLength)
            {
                segmentLength = packed.charAt(position);
                continue;
            }

            if (secondPart)
            {
                break;
            }

            secondPart = true;
            packed = "";
            packedLength = packed.length();
            segmentLength = '\u0007';
            key = 75;
            position = -1;
        }
        STRINGS = strings;
    }

    public static final Translator DEFAULT_NAME = new Translator(STRINGS[4]);

    public static final Translator DEFAULT_DESCRIPTION = new Translator(STRINGS[1]);

    public static final Translator STRUCTURE_NAME = new Translator(STRINGS[0]);

    public static final Translator STRUCTURE_DESCRIPTION = new Translator(STRINGS[6]);

    public static final Translator USER_NAME = new Translator(STRINGS[5]);

    public static final Translator USER_DESCRIPTION = new Translator(STRINGS[2]);

    public static final Color DEFAULT_FILL_COLOR = Color.DARK_GRAY;

    public static final int SMALL_SIZE = 6;

    public static final Color FILL_COLOR = Color.WHITE;

    public static final Color SELECTED_COLOR = Color.CYAN;

    public static final Composite FILL_COMPOSITE = AppearanceStyles.COPY_COMPOSITE;

    public static final int LARGE_SIZE = 12;

    public static final Color SELECTED_FILL_COLOR = Color.WHITE;

    public static final Color HIGHLIGHT_COLOR = Color.RED;

    public static final Composite HIGHLIGHT_COMPOSITE = AppearanceStyles.hoveredComposite;

    public boolean getSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public boolean getPinned()
    {
        return pinned;
    }

    public void setPinned(boolean pinned)
    {
        this.pinned = pinned;
    }

    public boolean getLocked()
    {
        return locked;
    }

    public void setLocked(boolean locked)
    {
        this.locked = locked;
    }

    public boolean isUserDefined()
    {
        return this.kind == MarkerKind.USER_DEFINED;
    }

    public Point33 getPosition()
    {
        return this.position;
    }

    public void setPosition(float x, float y, float z)
    {
        position.set(x, y, z);
    }

    public void setPosition(double x, double y, double z)
    {
        position.set((float) x, (float) y, (float) z);
    }

    public void setPosition(Point3 p)
    {
        this.setPosition(p.getX(), p.getY(), p.getZ());
    }

    public Point33 getWorldPosition(@Nullable SceneNode node)
    {
        return this.applyTransform((node != null) ? node.getTransform() : null);
    }

    public Point33 applyTransform(@Nullable Matrix4 mat)
    {
        Point33 p = new Point33(this.getPosition());
        if (this.pinned || (mat == null))
        {
            return p;
        }
        else
        {
            mat.transform(p);
            return p;
        }
    }

    public Point33 getLocalPosition(@Nullable SceneNode node)
    {
        return applyInverseTransform((node != null) ? node.getInverseTransform() : null);
    }

    public Point33 applyInverseTransform(@Nullable Matrix4 mat)
    {
        Point33 p = new Point33(this.getPosition());
        if (!this.pinned || (mat == null))
        {
            return p;
        }
        else
        {
            mat.transform(p);
            return p;
        }
    }

    public static String nameForType(long type)
    {
        if (type == TYPE_DEFAULT)
        {
            return DEFAULT_NAME.toString();
        }
        else if (type == TYPE_STRUCTURE)
        {
            return STRUCTURE_NAME.toString();
        }
        else if (type == TYPE_USER)
        {
            return USER_NAME.toString();
        }

        return null;
    }

    public Marker()
    {
        this(MarkerKind.USER_DEFINED, "", DEFAULT_WEIGHT, 0.0, 0.0, 0.0, DEFAULT_FLAG, "", false);
    }

    public Marker(
        MarkerKind kind,
        String label,
        long serial,
        double x, double y, double z,
        boolean pinned,
        String note,
        boolean locked
    )
    {
        this.label = label;
        this.serial = serial;
        this.visible = false;
        this.note = note;
        this.locked = locked;
        this.kind = kind;
        this.pinned = pinned;

        this.setPosition((float) x, (float) y, (float) z);
    }

    public static Marker createDefault()
    {
        return new Marker(MarkerKind.DEFAULT, DEFAULT_NAME.toString(), TYPE_DEFAULT, 0.0, 0.0, 0.0, DEFAULT_FLAG, DEFAULT_DESCRIPTION.toString(), true);
    }

    public static Marker createStructure(MutablePoint3d p)
    {
        return new Marker(
            MarkerKind.STRUCTURE,
            STRUCTURE_NAME.toString(),
            TYPE_STRUCTURE,
            p.x, p.y, p.z,
            DEFAULT_FLAG,
            STRUCTURE_DESCRIPTION.toString(),
            true
        );
    }

    public static Marker createUser(Point33 p)
    {
        return new Marker(MarkerKind.USER_DEFINED, USER_NAME.toString(), TYPE_USER, p.x, p.y, p.z, DEFAULT_FLAG, USER_DESCRIPTION.toString(), true);
    }

    public Marker(@NonNull Marker other)
    {
        copyFrom(other);
    }

    public Marker scaled(double sx, double sy, double sz)
    {
        Marker scaled = new Marker(this);
        scaled.setPosition(this.position.x * sx, this.position.y * sy, this.position.z * sz);
        scaled.setPosition((float) sx * this.position.x, (float) sy * this.position.y, (float) sz * this.position.z);
        return scaled;
    }

    @Override
    public String toString()
    {
        return this.getLabel();
    }

    public String serialize()
    {
        String data = this.label != null ? this.label : "";
        data += "";
        data += this.serial;
        data += "";
        data += this.position.x;
        data += "";
        data += this.position.y;
        data += "";
        data += this.position.z;
        data += "";
        data += (this.note != null) ? this.note : "";
        
        if (this.selected)
        {
            data += STRINGS[8];
        }

        if (this.pinned)
        {
            data += STRINGS[9];
        }

        return data;
    }

    public static Marker parse(String data)
    {
        Marker result = new Marker();
        result.loadFields(data);
        return result;
    }

    private void loadFields(String data)
    {
        String[] split = data.split("");

        int i = 0;
        this.label = split[i++];

        this.serial = Long.parseLong(split[i++]);

        this.position.x = Float.parseFloat(split[i++]);
        this.position.y = Float.parseFloat(split[i++]);
        this.position.z = Float.parseFloat(split[i++]);

        if (i >= split.length)
        {
            return;
        }

        this.note = split[i++];

        while (true)
        {
            if (i >= split.length)
            {
                return;
            }

            String flag = split[i++];
            if (STRINGS[3].equals(flag))
            {
                this.selected = true;
                continue;
            }

            if (STRINGS[7].equals(flag))
            {
                this.pinned = true;
                continue;
            }
        }
    }

    public long getSerial()
    {
        return this.serial;
    }

    public void setSerial(long serial)
    {
        this.serial = serial;
    }

    public String getLabel()
    {
        return this.label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public MarkerKind getKind()
    {
        return this.kind;
    }

    public void setKind(MarkerKind kind)
    {
        this.kind = kind;
    }

    public double getX()
    {
        return this.position.x;
    }

    public void setX(double x)
    {
        this.position.x = (float) x;
    }

    public double getY()
    {
        return this.position.y;
    }

    public void setY(double y)
    {
        this.position.y = (float) y;
    }

    public double getZ()
    {
        return this.position.z;
    }

    public void setZ(double z)
    {
        this.position.z = (float) z;
    }

    public String getNote()
    {
        return this.note;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    public Boolean getVisible()
    {
        return this.visible;
    }

    public void setVisible(Boolean visible)
    {
        this.visible = visible;
    }

    public boolean isDefaultType()
    {
        return this.kind == MarkerKind.DEFAULT;
    }

    public void copyFrom(Marker other)
    {
        this.label = other.label;
        this.serial = other.serial;
        this.kind = other.kind;
        this.visible = other.visible;
        this.note = other.note;
        this.locked = other.locked;
        this.selected = other.selected;
        this.pinned = other.pinned;
        this.setPosition(other.position.x, other.position.y, other.position.z);
    }

    public Marker copy()
    {
        return new Marker(this);
    }

    public boolean sameAs(@NonNull Marker other)
    {
        if (this.serial != other.serial)
        {
            return false;
        }

        if (this.kind != other.kind)
        {
            return false;
        }

        if (this.visible != other.visible)
        {
            return false;
        }

        if (!PathChecks.areEqual(this.label, other.label, DEFAULT_FLAG))
        {
            return false;
        }

        if (!PathChecks.areEqual(this.note, other.note, DEFAULT_FLAG))
        {
            return false;
        }

        if (this.locked != other.locked)
        {
            return false;
        }

        if (this.selected != other.selected)
        {
            return false;
        }

        if (this.pinned != other.pinned)
        {
            return false;
        }

        if (this.pinned != other.pinned)
        {
            return false;
        }

        if (!this.position.matches(other.position))
        {
            return false;
        }

        return true;
    }

    public void draw(
        @NonNull Graphics2D graphics,
        @NonNull ScreenComponent screen,
        @Nullable SceneNode node,
        Config config,
        boolean highlight
    )
    {
        Point33 p = this.getWorldPosition(node);
        if (p == null)
        {
            return;
        }

        drawAt(graphics, screen, p, config, highlight, this.getKind());
    }

    public void draw(
        @NonNull Graphics2D graphics,
        @NonNull ScreenComponent screen,
        @NonNull MutablePoint3d box0,
        @NonNull MutableVector3d boxSize,
        @Nullable SceneNode node,
        Config config,
        boolean highlight
    )
    {
        Point33 p = this.getWorldPosition(node);
        if (p == null)
        {
            return;
        }

        drawInBox(graphics, screen, box0, boxSize, p, config, highlight, this.getKind());
    }

    public static void drawAt(
        @NonNull Graphics2D graphics,
        @NonNull ScreenComponent screen,
        @NonNull Point33 p,
        Config config,
        boolean highlight,
        MarkerKind kind
    )
    {
        if (graphics == null)
        {
            return;
        }

        MutableVector3d boxSize = new MutableVector3d();
        MutablePoint3d box0 = new MutablePoint3d();
        screen.getViewport(boxSize, box0, new MutableVector3d(), null);
        drawInBox(graphics, screen, box0, boxSize, p, config, highlight, kind);
    }

    public static void drawInBox(
        @NonNull Graphics2D graphics,
        @NonNull ScreenComponent screen,
        @NonNull MutablePoint3d box0,
        @NonNull MutableVector3d boxSize,
        @NonNull Point33 p,
        Config config,
        boolean highlight,
        MarkerKind kind
    )
    {
        Color fillColor;
        if (highlight)
        {
            fillColor = HIGHLIGHT_COLOR;
        }
        else if (kind == MarkerKind.USER_DEFINED)
        {
            fillColor = DEFAULT_FILL_COLOR;
        }
        else
        {
            fillColor = SELECTED_COLOR;
        }

        MutablePoint3d screenPosition = Config.toScreen(p, config);

        if (!Painter.isVisible(screenPosition, box0, boxSize))
        {
            return;
        }

        final int size = highlight ? LARGE_SIZE : SMALL_SIZE;
        final Color highlightColor = highlight ? SELECTED_FILL_COLOR : FILL_COLOR;
        final boolean modified = true;
        final boolean selectable = true;
        final Composite composite = highlight ? HIGHLIGHT_COMPOSITE : FILL_COMPOSITE;

        Painter.drawPoint(
            screenPosition,
            size,
            screen,
            graphics,
            highlightColor,
            fillColor,
            modified,
            selectable,
            composite
        );
    }
}
