// Stand-in for Create: Numismatics' ReasonHolder: a reason tag for a bank transaction.
package dev.ithundxr.createnumismatics.content.backend;

public interface ReasonHolder {
    ReasonHolder IGNORED = new ReasonHolder() {};
}
