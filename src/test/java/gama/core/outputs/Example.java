/*
 * Demo that prints four configured globals, catching the cycle error raised for a, then
 * initializes an output local from the speed parameter and prints it.
 */
package gama.core.outputs;

import static gama.core.outputs.ExperimentFixture.*;

import gama.api.compilation.descriptions.IDescription;
import gama.api.exceptions.GamaRuntimeException;
import gama.core.experiment.ParameterScope;
import gama.gaml.statements.LetStatement;

import java.util.Map;

/** Configures an experiment's parameters, then an output local from one of them. */
public final class Example {

  public static void main(final String[] args) {
    // area reads width, so it evaluates 10 * 5 = 50; a and b read each other and form a cycle.
    final ExperimentFixture experiment = new ExperimentFixture().var("width", Map.of("init", s -> 10))
        .var("area", Map.of("init", s -> (Integer) s.getGlobalVarValue("width") * 5))
        .var("a", Map.of("init", s -> s.getGlobalVarValue("b"))).var("b", Map.of("init", s -> s.getGlobalVarValue("a")));
    experiment.parameters.put("speed", parameter(false, 1.5));
    final ParameterScope scope = new ParameterScope(experiment);
    // Each name is read in turn, so an error for one name doesn't stop the loop.
    for (final String name : new String[] { "width", "area", "speed", "a" })
      try {
        System.out.println(name + " = " + scope.getGlobalVarValue(name));
      } catch (final GamaRuntimeException e) {
        System.out.println(e.getMessage());
      }
    final OutputLocalVariables locals = new OutputLocalVariables();
    final Local step = new Local("step", new IDescription() {});
    locals.add(new LetStatement(Map.of("name", step, "value", s -> s.getGlobalVarValue("speed"))));
    // Initialization must come before step.value, which reads the stored frame; step then holds
    // speed's 1.5.
    locals.initialize(scope);
    System.out.println("step = " + step.value(scope));
  }
}
