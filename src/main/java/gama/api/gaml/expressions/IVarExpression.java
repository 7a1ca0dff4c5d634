package gama.api.gaml.expressions;

import gama.api.compilation.descriptions.IDescription;

public interface IVarExpression extends IExpression {

  String getName();

  /** A variable stored in the persistent locals of the definition that declares it. */
  interface Persistent extends IVarExpression {

    IDescription getDefinitionDescription();
  }
}
