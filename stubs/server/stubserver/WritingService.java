package stubserver;

/**
 * The paths of special practice, writing (issue on special writing).
 */
class WritingService {

    WritingService(StubServer server) {
    }
}
