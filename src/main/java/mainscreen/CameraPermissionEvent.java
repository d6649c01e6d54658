package mainscreen;

/** Posted when the user agrees to the intruder-selfie explanation: the main screen then asks for the camera. */
public final class CameraPermissionEvent {
}
