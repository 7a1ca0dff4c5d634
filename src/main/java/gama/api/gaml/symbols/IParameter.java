/*
 * A parameter whose value is read and replaced through a scope.
 */
package gama.api.gaml.symbols;

import gama.api.runtime.scope.IScope;

public interface IParameter {

  boolean isDefinedInExperiment();

  Object value(IScope scope);

  void setValue(IScope scope, Object value);
}
