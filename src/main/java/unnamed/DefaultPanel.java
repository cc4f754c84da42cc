package unnamed;

public class DefaultPanel extends Options2 {
}
