package unnamed;

public class Binding {
    private DataSource source;
    private Object value ;
    private Callback callback;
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
