/*
 * A model whose global variables are checked and fetched by name.
 */
package gama.api.kernel.species;

import gama.api.gaml.symbols.IVariable;

public interface IModelSpecies {

  boolean hasVar(String name);

  IVariable getVar(String name);
}
