package stubserver;

/**
 * The paths of special practice, reading (issue on special reading).
 */
class ReadingService {

    ReadingService(StubServer server) {
    }
}
