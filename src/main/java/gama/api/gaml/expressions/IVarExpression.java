/*
 * A named variable expression; Persistent ones also expose the definition that owns their storage.
 */
package gama.api.gaml.expressions;

import gama.api.compilation.descriptions.IDescription;

public interface IVarExpression extends IExpression {

  String getName();

  interface Persistent extends IVarExpression {

    IDescription getDefinitionDescription();
  }
}
