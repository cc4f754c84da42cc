package unnamed;

public interface SizedTask {

	double getRatio();

	int getSize();
}
