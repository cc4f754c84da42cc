/*
 * Wraps an evaluation target and its context so an expression string can be evaluated against that
 * target. When the target is an Evaluator, it gets the expression itself; otherwise
 * Expressions.evaluate handles it. evaluateToString reuses evaluate and turns a null result into
 * an empty string.
 */
package unnamed;

import annotations.Localized;

public class Expression implements TreeElement {

	private ExpressionContext context;
	private ExpressionTarget target;
	/**
	 * Fixed first argument handed to an Evaluator target, built once in the static block below.
	 */
	private static final String evaluatorArgument;

	static {
		// decode the packed constant
		char[] chars = "".toCharArray();
		int i = 0;
		if (chars.length > 0) do {
			int key;
			switch (i % 7) {
				case 0:
					key = 123;
					break;
				case 1:
					key = 113;
					break;
				case 2:
					key = 38;
					break;
				case 3:
					key = 80;
					break;
				case 4:
					key = 117;
					break;
				case 5:
					key = 64;
					break;
				default:
					key = 2;
					break;
			}
			chars[i] = (char) (chars[i] ^ (117 ^ key));
			i++;
		} while (i < chars.length);
		evaluatorArgument = new String(chars).intern();
	}
	
	public ExpressionContext getContext() {
		return context;
	}
	
	public ExpressionTarget getTarget() {
		return target;
	}
	
	public boolean isValid() {
		return true;
	}
	
	@Localized
	public Object evaluate(String expression) {
		
		Object result = null;
		
		// nothing to evaluate without a target
		//---------------------------------------------------------------------
		if( target == null ) {
			return result;
		}
		
		// evaluators handle the expression themselves
		//---------------------------------------------------------------------
		if( this.target instanceof Evaluator) {
			// The evaluator gets the expression split into single-character strings, so "a+b"
			// arrives as three elements.
			result = (( Evaluator )this.target).evaluate(evaluatorArgument,expression.split(""));
		} else {
			result = Expressions.evaluate(expression, this.target);
		}
		
		return result;
	}
	
	@Localized
	public Object evaluateToString(String expression) {
		Object obj = this.evaluate(expression);
		if( obj == null ) {
			return new String("");
		} else {
			return obj.toString();
		}
	}

	public Object resolveValue(String string) {
		return null;
	}

	public String resolveName(String key) {
		return null;
	}

	/**
	 * Both arguments are stored as given; with a null target, evaluate returns null.
	 */
	public Expression(ExpressionContext context, ExpressionTarget target) {
		this.context = context;
		this.target = target;
	}
	
}
