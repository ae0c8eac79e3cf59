// Stand-in for the NpsMeter survey SDK: the state that its init reports.
package cn.npsmeter.sdk;

public enum NpsInitState {
    Success,
    Failure
}
