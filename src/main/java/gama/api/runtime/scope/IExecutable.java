/*
 * Work that runs on a scope and returns a result.
 */
package gama.api.runtime.scope;

public interface IExecutable {

  Object executeOn(IScope scope);
}
