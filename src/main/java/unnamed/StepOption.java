package unnamed;

class StepOption {
}
