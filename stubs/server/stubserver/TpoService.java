package stubserver;

/**
 * The paths of TPO practice lists, questions, answers and results (issue on TPO practice).
 */
class TpoService {

    TpoService(StubServer server) {
    }
}
