package unnamed;

public class SecondaryPanel extends Options2 {
}
