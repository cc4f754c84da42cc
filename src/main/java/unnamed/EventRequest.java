/*
 * A mutable request describing one event, passed to handlers such as GroupRemovalHandler, which
 * read its kind and item to decide whether to act. The kind and the detached flag are fixed by the
 * constructor. Every other field starts unset, except status, and is filled through setters that
 * return this so that calls can chain.
 */
package unnamed;

import annotations.NonNull;

import geometry2.Matrix;

import java.util.List;

public class EventRequest
{

    /**
     * Final and set only in the two-argument constructor; the one-argument constructor passes
     * false.
     */
    private final boolean detached;

    private final EventType kind;

    private List<Instance> keys;

    private List<ClickEvent> sources;

    private ClickEvent source;

    private Item2 item;

    private RequestMode mode;

    /**
     * Starts as UNKNOWN, so getStatus returns a value even when setStatus is never called.
     */
    @NonNull
    private Status2 status = Status2.UNKNOWN;

    private boolean forced;

    private Matrix viewOptions;

    private boolean done;

    @Deprecated
    private boolean legacy;

    public EventType getKind()
    {
        return this.kind;
    }

    public List<Instance> getKeys()
    {
        return this.keys;
    }

    public RequestMode getMode()
    {
        return this.mode;
    }

    /**
     * Each setter returns this, so a request can be built in one expression, e.g. new
     * EventRequest(kind).setItem(item).setDone(true).
     */
    public EventRequest setMode(RequestMode mode)
    {
        this.mode = mode;
        return this;
    }

    public EventRequest setForced(boolean forced)
    {
        this.forced = forced;
        return this;
    }

    /**
     * Stores the caller's list object itself, so later changes the caller makes to that list are
     * visible through getKeys.
     */
    public EventRequest setKeys(List<Instance> keys)
    {
        this.keys = keys;
        return this;
    }

    public EventRequest setSources(List<ClickEvent> sources)
    {
        this.sources = sources;
        return this;
    }

    public EventRequest setSource(ClickEvent source)
    {
        this.source = source;
        return this;
    }

    public EventRequest setItem(Item2 item)
    {
        this.item = item;
        return this;
    }

    public List<ClickEvent> getSources()
    {
        return this.sources;
    }

    public Item2 getItem()
    {
        return this.item;
    }

    public ClickEvent getSource()
    {
        return this.source;
    }

    public boolean getDetached()
    {
        return this.detached;
    }

    public Status2 getStatus()
    {
        return this.status;
    }

    public EventRequest setStatus(Status2 status)
    {
        this.status = status;
        return this;
    }

    public Matrix getViewOptions()
    {
        return this.viewOptions;
    }

    public EventRequest setViewOptions(Matrix viewOptions)
    {
        this.viewOptions = viewOptions;
        return this;
    }

    public boolean isDone()
    {
        return this.done;
    }

    public EventRequest setDone(boolean done)
    {
        this.done = done;
        return this;
    }

    public boolean getLegacy()
    {
        return this.legacy;
    }

    public EventRequest setLegacy(boolean legacy)
    {
        this.legacy = legacy;
        return this;
    }

    /**
     * Delegates with detached set to false.
     */
    public EventRequest(EventType kind)
    {
        this(kind, false);
    }

    public EventRequest(EventType kind, boolean detached)
    {
        this.kind = kind;
        this.detached = detached;
    }
}
