package unnamed;

public class DocumentContext {
}
