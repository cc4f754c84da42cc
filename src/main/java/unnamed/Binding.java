/*
 * Pairs a data source with a callback and carries a value that starts as null and changes only
 * through setValue. The shared static instances have neither a source nor a callback, so getSource
 * and getCallback return null for them.
 */
package unnamed;

public class Binding {
    private DataSource source;
    /**
     * The static constants are shared, so a value set on one is seen by every holder.
     */
    private Object value ;
    private Callback callback;
    // the notifications of a watched file's entry (WidgetBase.createWidget), bound to no data source
    public static final Binding CREATION = new Binding(null, null), MODIFICATION = new Binding(null, null),
            DELETION = new Binding(null, null), FINALIZE_VALIDATION = new Binding(null, null),
            FINALIZE_REFUSAL = new Binding(null, null), REFUSAL_IS_SENT = new Binding(null, null);
    public Binding(DataSource src, Callback cb){
        value = null;
        source = src;
        callback = cb;
    }
    public DataSource getSource(){
        return source;
    }
    public Object getValue(){
        return value;
    }
    public void setValue(Object val){
        value = val;
    }
    public Callback getCallback() { return callback; }
}
