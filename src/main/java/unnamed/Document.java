package unnamed;

public interface Document {
}
