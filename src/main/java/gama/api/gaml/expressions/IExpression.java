/*
 * An expression that computes its value against a given scope.
 */
package gama.api.gaml.expressions;

import gama.api.runtime.scope.IScope;

public interface IExpression {

  Object value(IScope scope);
}
