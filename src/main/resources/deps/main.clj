(ns deps.main
  "The namespace of the class deps.main: prints a deps.edn project's classpath."
  (:require [clojure.string :as str]
            [clojure.tools.deps :as deps])
  (:import (java.io File)))

(defn -main
  "Prints the classpath of the deps.edn project in dir, or in the working
  directory when no dir is given, on one line."
  [& [dir]]
  (let [basis (deps/create-basis (if dir {:dir dir} {}))]
    (println (str/join File/pathSeparator (:classpath-roots basis)))))
