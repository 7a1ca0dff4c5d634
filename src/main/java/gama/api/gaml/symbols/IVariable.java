/*
 * A declared variable, queried by facet name, whose type supplies defaults.
 */
package gama.api.gaml.symbols;

import gama.api.gaml.expressions.IExpression;
import gama.api.gaml.types.IType;

public interface IVariable {

  boolean hasFacet(String name);

  IExpression getFacet(String name);

  IType getType();
}
