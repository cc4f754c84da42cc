package unnamed;

public enum Operator {
	O_LESS_OR_EQUAL, O_HIGHER_OR_EQUAL, O_CONTAINS_CASE_SENSITIVE, O_STARTS_WITH
}
