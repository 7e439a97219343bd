package stubserver;

/**
 * The paths of special practice, speaking (issue on special speaking).
 */
class SpeakingService {

    SpeakingService(StubServer server) {
    }
}
