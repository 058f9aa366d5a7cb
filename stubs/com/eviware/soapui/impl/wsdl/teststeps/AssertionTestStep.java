// Stand-in for the host program: an assertion test step: its entries ("entry.N." with the assertion, "source" and
// "property"; a group's entries under "entry.N.entry.M.").
package com.eviware.soapui.impl.wsdl.teststeps;

import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.impl.wsdl.teststeps.assertions.GroupAssertion;
import com.eviware.soapui.impl.wsdl.teststeps.assertions.support.AssertionEntry;
import com.eviware.soapui.impl.wsdl.teststeps.assertions.support.AssertionEntryMarker;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class AssertionTestStep extends WsdlTestStep implements AssertionEntryMarker {
    private final List<AssertionEntry> entries = new ArrayList<>();

    public AssertionTestStep(WsdlTestCase testCase, Properties config, String prefix) {
        super(testCase, config, prefix);
        loadEntries(entries, config, prefix);
    }

    private void loadEntries(List<AssertionEntry> list, Properties config, String prefix) {
        for (int n = 1; config.containsKey(prefix + "entry." + n + ".type"); n++) {
            String entryPrefix = prefix + "entry." + n + ".";
            String typeId = config.getProperty(entryPrefix + "type");
            WsdlMessageAssertion assertion = GroupAssertion.ID.equals(typeId)
                    ? new GroupAssertion(this, config.getProperty(entryPrefix + "name")) : loadAssertion(config, entryPrefix);
            if (assertion instanceof GroupAssertion) {
                loadEntries(((GroupAssertion) assertion).getEntries(), config, entryPrefix);
            }
            list.add(new AssertionEntry(assertion, config.getProperty(entryPrefix + "source"), config.getProperty(entryPrefix + "property")));
        }
    }

    @Override
    public void store(Properties config, String prefix) {
        super.store(config, prefix);
        storeEntries(entries, config, prefix);
    }

    private static void storeEntries(List<AssertionEntry> list, Properties config, String prefix) {
        for (int n = 1; n <= list.size(); n++) {
            String entryPrefix = prefix + "entry." + n + ".";
            AssertionEntry entry = list.get(n - 1);
            storeAssertion(entry.getAssertion(), config, entryPrefix);
            config.setProperty(entryPrefix + "source", entry.getSourceName());
            config.setProperty(entryPrefix + "property", entry.getPropertyName());
            if (entry.getAssertion() instanceof GroupAssertion) {
                storeEntries(((GroupAssertion) entry.getAssertion()).getEntries(), config, entryPrefix);
            }
        }
    }

    public List<AssertionEntry> getEntries() {
        return entries;
    }

    public void addAssertionEntry(AssertionEntry entry) {
        entries.add(entry);
        saveChanged();
    }

    /**
     * No entry of the step, nor of its groups, has the name.
     */
    public boolean checkForUniqueName(String name) {
        return countNamed(entries, name::equals) == 0;
    }

    /**
     * One more than the number of entries of the type.
     */
    public int suggestNumberAfterName(String typeId) {
        return countNamed(entries, name -> false, typeId) + 1;
    }

    private static int countNamed(List<AssertionEntry> list, java.util.function.Predicate<String> name) {
        return countNamed(list, name, null);
    }

    private static int countNamed(List<AssertionEntry> list, java.util.function.Predicate<String> name, String typeId) {
        int count = 0;
        for (AssertionEntry entry : list) {
            if (name.test(entry.getAssertion().getName()) || entry.getAssertion().getTypeId().equals(typeId)) {
                count++;
            }
            if (entry.getAssertion() instanceof GroupAssertion) {
                count += countNamed(((GroupAssertion) entry.getAssertion()).getEntries(), name, typeId);
            }
        }
        return count;
    }
}
