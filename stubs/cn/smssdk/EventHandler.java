// Stand-in for SMSSDK (cn.smssdk), which no registry serves: receives SMSSDK results (event, result, data).
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
