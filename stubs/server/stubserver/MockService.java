package stubserver;

/**
 * The paths of the listening and reading mock tests (issue on mock tests).
 */
class MockService {

    MockService(StubServer server) {
    }
}
