package unnamed;

public class Separator implements Entry {
}
