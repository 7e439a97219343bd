package stubserver;

/**
 * The paths of special practice, listening (issue on special listening).
 */
class ListeningService {

    ListeningService(StubServer server) {
    }
}
