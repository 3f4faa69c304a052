/* Stand-in for the Unity engine's UnityPlayer: prints each message the game would receive, one a line. */
package com.unity3d.player;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("[Unity] " + gameObject + "." + method + ": " + message);
    }
}
