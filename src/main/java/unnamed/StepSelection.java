package unnamed;

class StepSelection {
}
