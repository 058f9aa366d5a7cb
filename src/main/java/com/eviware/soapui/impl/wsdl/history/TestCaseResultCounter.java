/*
 * Tallies one test case run into a RunResult: the total result count comes from the runner, and
 * failed steps are counted from its step results. Assertion totals are added only when the runner
 * is an AbstractTestCaseRunner, because the plain runner interface exposes no assertion counts.
 */
package com.eviware.soapui.impl.wsdl.history;

import com.eviware.soapui.impl.wsdl.support.AbstractTestCaseRunner;
import com.eviware.soapui.model.testsuite.TestCaseRunner;
import com.eviware.soapui.model.testsuite.TestStepResult;

public class TestCaseResultCounter implements ResultCounter<TestCaseRunner> {

    @Override
    public RunResult count(final TestCaseRunner runner) {
        final RunResult result = new RunResult(runner.getResultCount());
        for (final TestStepResult stepResult : runner.getResults()) {
            if (stepResult.getStatus() == TestStepResult.TestStepStatus.FAILED) {
                result.incrementFailedTestSteps();
            }
        }
        if (runner instanceof AbstractTestCaseRunner) {
            this.countAssertions(runner, result);
        }
        return result;
    }

    private void countAssertions(final TestCaseRunner runner, final RunResult result) {
        // Replays the runner's totals as single increments. For example, 3 assertions run gives
        // three calls, while a zero or negative total gives none.
        for (int runAssertion = ((AbstractTestCaseRunner) runner).getAssertionsRun(); runAssertion > 0; --runAssertion) {
            result.incrementRunAssertions();
        }
        for (int failedAssertion = ((AbstractTestCaseRunner) runner).getAssertionsFailed(); failedAssertion > 0; --failedAssertion) {
            result.incrementFailedAssertions();
        }
    }
}
