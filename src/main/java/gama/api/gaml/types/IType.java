/*
 * A type that can produce a default value within a scope.
 */
package gama.api.gaml.types;

import gama.api.runtime.scope.IScope;

public interface IType {

  Object createDefaultValue(IScope scope);
}
